#!/usr/bin/perl
# perl rem.pl n: prints the lines of final/idset_<n>, keeping for each target-miRNA pair only the
# one with the lowest mfe, in the order the pairs are first seen.
use strict;
use warnings;

my $worker = shift;
open(my $in, '<', "final/idset_$worker") or die "final/idset_$worker: $!";
my (@pairs, %best, %lowest);
while (my $line = <$in>) {
    my ($target, $mirna, undef, $mfe) = split /\t/, $line;
    my $pair = "$target\t$mirna";
    push @pairs, $pair unless exists $best{$pair};
    if (!exists $best{$pair} || $mfe < $lowest{$pair}) {
        $best{$pair} = $line;
        $lowest{$pair} = $mfe;
    }
}
close $in;
print $best{$_} for @pairs;

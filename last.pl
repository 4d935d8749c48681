#!/usr/bin/perl
# perl last.pl N: prints a header line, then every line of finalstep/result_ens_0 .. _<N-1>,
# lowest mfe first.
use strict;
use warnings;

my $workers = shift;
my @rows;
for my $i (0 .. $workers - 1) {
    open(my $in, '<', "finalstep/result_ens_$i") or die "finalstep/result_ens_$i: $!";
    push @rows, <$in>;
    close $in;
}
print join("\t", qw(target miRNA position mfe pattern)), "\n";
print sort { (split /\t/, $a)[3] <=> (split /\t/, $b)[3] } @rows;

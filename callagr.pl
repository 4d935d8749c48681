#!/usr/bin/perl
# perl callagr.pl PATTERNS INDEX n: keeps the hits whose pattern has a seed-like run of seven
# pairs (agrep, at most one error) and prints, for each, its index line, a tab and the pattern.
# A summary line goes to stderr.
use strict;
use warnings;

my ($patterns, $index_file) = @ARGV;
open(my $index, '<', $index_file) or die "$index_file: $!";
my @hits = <$index>;
close $index;
chomp @hits;

my $kept = 0;
open(my $agrep, '-|', 'agrep', '-1', '-n', 'MMMMMMM', $patterns) or die "agrep: $!";
while (my $line = <$agrep>) {
    my ($i, $pattern) = $line =~ /^(\d+): (.*)/;
    print "$hits[$i - 1]\t$pattern\n";
    $kept++;
}
close $agrep;    # agrep exits 1 when nothing matches
print STDERR "kept $kept of ", scalar @hits, " hits\n";

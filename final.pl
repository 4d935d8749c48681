#!/usr/bin/perl
# perl final.pl n: for each RNAhybrid hit in file_<n>, prints on STDERR one tab-separated line:
# target, miRNA, position, mfe, the target site 5'->3' and the miRNA 5'->3'.
use strict;
use warnings;

my $worker = shift;
open(my $in, '<', "file_$worker") or die "file_$worker: $!";
my ($target, $mirna, $mfe, $position);
while (my $line = <$in>) {
    if ($line =~ /^target: (.*)/) { $target = $1 }
    elsif ($line =~ /^miRNA : (.*)/) { $mirna = $1 }
    elsif ($line =~ /^mfe: (\S+)/) { $mfe = $1 }
    elsif ($line =~ /^position\s+(\d+)/) { $position = $1 }
    elsif ($line =~ /^target 5' /) {
        # The drawing: unpaired target, paired target, paired miRNA, unpaired miRNA (3'->5').
        my @rows = ($line, map { scalar <$in> } 1 .. 3);
        chomp @rows;
        s/ [35]'$// for @rows[0, 3];
        my $site = merge(@rows[0, 1]);
        my $mirna_5to3 = reverse merge(@rows[3, 2]);
        print STDERR join("\t", $target, $mirna, $position, $mfe, $site, $mirna_5to3), "\n";
    }
}
close $in;

# The letters of an unpaired row and its paired row, column by column, past the 10-column label.
sub merge {
    my ($unpaired, $paired) = map { substr($_, 10) } @_;
    my $letters = '';
    for my $column (0 .. length($unpaired) - 1) {
        my $letter = substr($unpaired, $column, 1);
        $letter = substr($paired, $column, 1) if $letter eq ' ' && $column < length $paired;
        $letters .= $letter;
    }
    $letters =~ s/ //g;
    return $letters;
}
